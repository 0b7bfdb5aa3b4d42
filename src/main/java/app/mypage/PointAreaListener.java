package app.mypage;

/**
 * Marks the owner of the point area; its buttons cast it to MyPageFragment to open their pages.
 */
public interface PointAreaListener {
}
