/*
 * Contract for an activity title bar: setters for the title, right-hand text and its enabled
 * state, plus callbacks for back and right-text clicks.
 */
package base.kit.activity;

public interface IActionBar {
    public void setActionBarEnable(boolean enable);
    public void setBackActionEnable(boolean enable);
    public void setTitle(String title);
    public void setTitle(int resId);
    public void setRightText(String text);
    /**
     * Use for back action.
     */
    public void onBackAction();
    public void onRightTextAction();
    public void setRightTextActionEnable(boolean enable);
}
