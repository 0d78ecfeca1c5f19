package rasp;

/**
 * A screen that receives the findings of the runtime checks.
 */
public interface RaspView {
    void onRaspInfo(RaspInfo raspInfo);
}
