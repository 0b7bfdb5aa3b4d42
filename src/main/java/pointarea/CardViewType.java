/*
 * Plain constants; compareTo and ordinal follow this declaration order.
 */
package pointarea;

/**
 * Design generation of the member card and the point area, chosen by date when the view is built.
 */
public enum CardViewType {
    DATE_202505,
    DATE_202506,
    DATE_202601
}
