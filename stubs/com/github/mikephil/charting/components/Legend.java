/*
 * Stand-in for MPAndroidChart's Legend (the library is served by no registry): the chart's legend,
 * which the app only switches off.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
