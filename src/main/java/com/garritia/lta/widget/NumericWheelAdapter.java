package com.garritia.lta.widget;

public class NumericWheelAdapter implements WheelAdapter {

    /** The minimum value */
    private int minValue;

    /** The maximum value */
    private int maxValue;

    /** The format string */
    private String format;

    /** Default constructor */
    public NumericWheelAdapter() {
        this(0, 9);
    }

    /**
     * Constructor
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     */
    public NumericWheelAdapter(int minValue, int maxValue) {
        this(minValue, maxValue, null);
    }

    /**
     * Constructor
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     * @param format the format string
     */
    public NumericWheelAdapter(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public int getItemCount() {
        // Both ends are included: 0..9 gives 10 items.
        return maxValue - minValue + 1;
    }

    @Override
    public String getItemText(int index) {
        // Indices outside 0..getItemCount()-1 give null.
        if (index >= 0 && index < getItemCount()) {
            int value = minValue + index;
            return format != null ? String.format(format, value)
                : Integer.toString(value);
        }
        return null;
    }

    @Override
    public int getMaxTextLength() {
        // The longer of the two ends sets the width, plus one for a minus sign, e.g. -5..12 gives
        // "12" = 2, +1 = 3. The format string is ignored.
        int maxLen = Integer.toString(Math.max(Math.abs(maxValue), Math.abs(minValue)))
                .length();

        if(minValue < 0) {
            maxLen++;
        }

        return maxLen;
    }

}
