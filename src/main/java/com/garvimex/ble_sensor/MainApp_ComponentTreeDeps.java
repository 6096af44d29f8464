/*
 * Declares an empty final public class with no members at all.
 */
package com.garvimex.ble_sensor;

public final class MainApp_ComponentTreeDeps {
}
