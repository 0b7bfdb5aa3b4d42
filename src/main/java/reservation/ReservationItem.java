/*
 * A plain mutable holder; any field may be null, and the adapter treats null and empty alike.
 */
package reservation;

/**
 * One reservation of the user-info response, as shown in a reservation list row.
 */
public final class ReservationItem {
    public String date;
    public String course;
    public String store;
    public String storeTel;
    public String storeId;
    public String storeBrand;
}
