/*
 * Ordinals start at 0, so they never equal the vipType codes 1 to 3.
 */
package member;

/**
 * Member card kind, from the user-info vipType code: 1 VISITOR, 2 VIP, 3 SPECIAL_VIP, else NORMAL.
 */
public enum VipType {
    VISITOR,
    VIP,
    SPECIAL_VIP,
    NORMAL
}
