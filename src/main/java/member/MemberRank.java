/*
 * BRONZE has ordinal 0 and VISITOR 4, so adding or moving a constant shifts the amount picked for
 * each later rank.
 */
package member;

/**
 * Member rank. The order matters: the amount needed for the next rank is chosen by ordinal.
 */
public enum MemberRank {
    BRONZE("ブロンズ"),
    SILVER("シルバー"),
    GOLD("ゴールド"),
    PLATINA("プラチナ"),
    VISITOR("ビジター");

    public final String label;

    MemberRank(String label) {
        this.label = label;
    }
}
