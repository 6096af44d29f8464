// Stand-in for the com.example.liquidglass library, which no registry serves: only the members this app calls.
package com.example.liquidglass;

/** How the glass reacts to the system's reduced-transparency settings. */
public enum GlassAccessibilityMode { FORCE_FULL }
