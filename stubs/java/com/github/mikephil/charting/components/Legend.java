// Stand-in for MPAndroidChart (com.github.mikephil.charting), a library no registry serves: only the members this app calls.
package com.github.mikephil.charting.components;

/** The chart's legend (kept as a setting; this chart draws none). */
public class Legend extends ComponentBase {
}
