/*
 * Declares two callbacks: one receives an int code, the other takes nothing.
 */
package O0;

public interface d_2 {
    void d(int code);

    void e();
}
