/*
 * Callbacks for the four footer tabs, called by FooterClickListener.
 */
package app.action;

public interface FooterListener {
    void onMyPageSelected();
    void onCouponSelected();
    void onHomeSelected();
    void onNewsSelected();
}
