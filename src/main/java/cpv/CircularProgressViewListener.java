package cpv;

/**
 * Callbacks for progress changes, the end of a progress animation, resets and switching
 * indeterminate mode on or off.
 */
public interface CircularProgressViewListener {
    void onProgressUpdate(float currentProgress);

    void onProgressUpdateEnd(float currentProgress);

    void onAnimationReset();

    void onModeChanged(boolean isIndeterminate);
}
