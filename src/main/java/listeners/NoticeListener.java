package listeners;

/**
 * Called when the user acknowledges a dialog's notice.
 */
public interface NoticeListener {
    void onNotice();
}
