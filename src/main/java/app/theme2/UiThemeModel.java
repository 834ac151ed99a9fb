/*
 * Value object that holds seven colour ints for a themed screen and uses value equality across all
 * seven. Instances are built once through the constructor and only read afterwards through
 * getters, equals, hashCode and toString.
 */
package app.theme2;

public final class UiThemeModel {
    /**
     * All fields are private and assigned only in the constructor, so an instance never changes
     * after it is created.
     */
    private int backgroundColor;
    private int titleColor;
    private int buttonColor;
    private int enableButtonTextColor;
    private int disableButtonTextColor;
    private int highlightedHintTextColour;
    private int hintAndUnderlineColor;

    /**
     * Colours are stored exactly as given; any int is accepted and none is checked.
     */
    public UiThemeModel(int backgroundColor, int titleColor, int buttonColor, int enableButtonTextColor, int disableButtonTextColor, int highlightedHintTextColour, int hintAndUnderlineColor) {
        this.backgroundColor = backgroundColor;
        this.titleColor = titleColor;
        this.buttonColor = buttonColor;
        this.enableButtonTextColor = enableButtonTextColor;
        this.disableButtonTextColor = disableButtonTextColor;
        this.highlightedHintTextColour = highlightedHintTextColour;
        this.hintAndUnderlineColor = hintAndUnderlineColor;
    }

    public final int getBackgroundColor() {
        return this.backgroundColor;
    }

    public final int getButtonColor() {
        return this.buttonColor;
    }

    public final int getDisableButtonTextColor() {
        return this.disableButtonTextColor;
    }

    public final int getEnableButtonTextColor() {
        return this.enableButtonTextColor;
    }

    public final int getHintAndUnderlineColor() {
        return this.hintAndUnderlineColor;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UiThemeModel)) {
            return false;
        }
        UiThemeModel uiThemeModel = (UiThemeModel) other;
        if (this.backgroundColor != uiThemeModel.backgroundColor) {
            return false;
        }
        if (this.titleColor != uiThemeModel.titleColor) {
            return false;
        }
        if (this.buttonColor != uiThemeModel.buttonColor) {
            return false;
        }
        if (this.enableButtonTextColor != uiThemeModel.enableButtonTextColor) {
            return false;
        }
        if (this.disableButtonTextColor != uiThemeModel.disableButtonTextColor) {
            return false;
        }
        if (this.highlightedHintTextColour != uiThemeModel.highlightedHintTextColour) {
            return false;
        }
        return this.hintAndUnderlineColor == uiThemeModel.hintAndUnderlineColor;
    }

    public final int getTitleColor() {
        return this.titleColor;
    }

    @Override
    public int hashCode() {
        // Uses the usual multiply-by-31 fold in declaration order, and Integer.hashCode returns
        // the value itself. With every field set to 1, the steps are 1, 32, 993, 30784, 954305,
        // 29583456 and 917087137. Larger values simply wrap in int arithmetic.
        return (((((((((((Integer.hashCode(this.backgroundColor) * 31) + Integer.hashCode(this.titleColor)) * 31) + Integer.hashCode(this.buttonColor)) * 31) + Integer.hashCode(this.enableButtonTextColor)) * 31) + Integer.hashCode(this.disableButtonTextColor)) * 31) + Integer.hashCode(this.highlightedHintTextColour)) * 31) + Integer.hashCode(this.hintAndUnderlineColor);
    }

    @Override
    public String toString() {
        // The label spells UIThemeModel and titlecolor differently from the class and field names,
        // so log searches must use these spellings.
        return "UIThemeModel(backgroundColor=" + this.backgroundColor + ", titlecolor=" + this.titleColor + ", buttonColor=" + this.buttonColor + ", enableButtonTextColor=" + this.enableButtonTextColor + ", disableButtonTextColor=" + this.disableButtonTextColor + ", highlightedHintTextColour=" + this.highlightedHintTextColour + ", hintAndUnderlineColor=" + this.hintAndUnderlineColor + ")";
    }
}
