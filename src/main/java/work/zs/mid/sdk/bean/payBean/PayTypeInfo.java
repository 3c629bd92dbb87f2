/*
 * One payment method shown to the user: a string code, an int type, a display name and a selected
 * flag, all with plain getters and setters.
 */
package work.zs.mid.sdk.bean.payBean;

/**
 * 支付方式
 */
public class PayTypeInfo {
    private String payType;
    private int type;
    private String typeName;
    /**
     * Defaults to false, so a newly created entry starts unselected.
     */
    private boolean selected;

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Lists all four fields; a null string field prints as the text null.
     */
    @Override
    public String toString() {
        return "PayTypeInfo{payType=" + payType + ", type=" + type + ", typeName=" + typeName
                + ", selected=" + selected + "}";
    }
}
