// Stand-in for the SpeedView gauge (com.github.anastr:speedviewlib), which no registry serves:
// it shows the needle's value and unit as text.
package com.github.anastr.speedviewlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.github.anastr.speedviewlib.components.Section;

import java.util.ArrayList;
import java.util.List;

public class SpeedView extends TextView {

    private float minSpeed, maxSpeed = 100, speed;
    private String unit = "";
    private final List<Section> sections = new ArrayList<>();

    public SpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMinSpeed(float minSpeed) {
        this.minSpeed = minSpeed;
    }

    public void setMaxSpeed(float maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public void setUnit(String unit) {
        this.unit = unit;
        speedTo(speed);
    }

    public void speedTo(float speed) {
        this.speed = Math.max(minSpeed, Math.min(maxSpeed, speed));
        setText(Math.round(this.speed) + " " + unit);
    }

    /**
     * Ignores style and sets no section ranges, unlike the library, which splits the gauge evenly
     * into sections of that style.
     */
    public void makeSections(int count, int color, Section.Style style) {
        sections.clear();
        for (int i = 0; i < count; i++) {
            sections.add(new Section(color));
        }
    }

    public List<Section> getSections() {
        return sections;
    }
}
