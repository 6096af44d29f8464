/*
 * Inflates every binding class in the list under the app theme, using reflection. It then checks
 * that the binding's root and each of its public, non-static View fields are non-null. The list
 * alone drives the single test, so a binding left out of it is never checked.
 */
package com.garvimex.ble_sensor

import android.view.LayoutInflater
import android.view.View
import android.view.ContextThemeWrapper
import androidx.databinding.ViewDataBinding
import com.garvimex.ble_sensor.databinding.*
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Modifier

/**
 * Each screen's layout (and the rows and dialogs it shows) inflates from the aapt-built resources through its
 * generated binding, as the code inflates it, with every bound view present. activity_main hosts a
 * NavHostFragment, so it is inflated by StartTest inside MainActivity.
 */
@RunWith(RobolectricTestRunner::class)
class LayoutsTest {
    /**
     * Each entry must have a static inflate(LayoutInflater) method, because that method is looked
     * up by name and called with the inflater alone.
     */
    private val bindings = listOf(
        ActivitySplashBinding::class.java, FragmentDevicesBinding::class.java, HolderDeviceMainBinding::class.java,
        FragmentSettingsBinding::class.java, FragmentSearchBinding::class.java, HolderDeviceSearchBinding::class.java,
        FragmentColorBinding::class.java, HolderColorBinding::class.java, FragmentChartBinding::class.java,
        HolderTableBinding::class.java, FragmentDatabaseBinding::class.java, HolderPresetBinding::class.java,
        FragmentArchiveSettingsBinding::class.java, FragmentReportBinding::class.java,
        HolderDeviceReportBinding::class.java, FragmentArchiveBinding::class.java, HolderFileBinding::class.java,
        FragmentSettingHeadersBinding::class.java, FragmentGeneralSettingsBinding::class.java,
        FragmentAbout1Binding::class.java, ItemAboutRowBinding::class.java, FragmentTelegramHelpBinding::class.java,
        DialogCardAppearanceBinding::class.java, DialogSearchFiltersBinding::class.java,
        HolderSearchSuggestBinding::class.java
    )

    @Test
    fun everyScreenInflatesThroughItsBindingWithAllItsViews() {
        // The ContextThemeWrapper gives the inflater the app's own theme, so the layouts' theme
        // attributes resolve as they do in the app.
        val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MyTheme))
        for (cls in bindings) {
            // The static method is invoked with a null receiver, and the returned object is the
            // binding instance.
            val binding = cls.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater)
            // Data binding classes extend ViewDataBinding, so root is read straight from it. Other
            // bindings fall back to the reflective getRoot() call. The class name is the message,
            // so a failure names its layout.
            assertNotNull(cls.simpleName, (binding as? ViewDataBinding)?.root ?: cls.getMethod("getRoot").invoke(binding))
            for (field in cls.fields) {
                // getFields returns only public members. Static fields are skipped, and so are
                // fields whose type is not a View, such as included bindings or data variables.
                if (Modifier.isStatic(field.modifiers) || !View::class.java.isAssignableFrom(field.type)) continue
                // The message names both the class and the field, so a missing id points at one
                // view.
                assertNotNull("${cls.simpleName}.${field.name}", field.get(binding))
            }
        }
    }
}
