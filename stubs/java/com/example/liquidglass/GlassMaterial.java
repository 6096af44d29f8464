// Stand-in for the com.example.liquidglass library, which no registry serves: only the members this app calls.
package com.example.liquidglass;

/** The glass material preset. */
public enum GlassMaterial { REGULAR }
