// Stand-in for ButterKnife 8.0.x: the handle returned by ButterKnife.bind.
package butterknife;

public interface Unbinder {
    /** Releases the bound views (the generated unbinders null the target's fields). */
    void unbind();

    /** Returned when the target class has no $$ViewBinder; unbinding it does nothing. */
    Unbinder EMPTY = new Unbinder() {
        @Override
        public void unbind() {
        }
    };
}
