// Stand-in for SpeedView's Section (com.github.anastr:speedviewlib): one coloured part of the gauge.
package com.github.anastr.speedviewlib.components;

public class Section {

    /**
     * The real library offers more styles.
     */
    public enum Style { SQUARE }

    private int color;

    public Section(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
