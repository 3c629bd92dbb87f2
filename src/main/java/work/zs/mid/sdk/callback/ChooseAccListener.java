/*
 * Callback receiving the int position of the account chosen in a list.
 */
package work.zs.mid.sdk.callback;

/**
 * 选择账号回调
 */
public interface ChooseAccListener {
    void chooseAcc(int position);
}
