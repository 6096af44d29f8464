/*
 * Shows a ten-step guide to creating a Telegram channel and adding a bot as its administrator, one
 * screenshot and caption at a time. The fragment keeps a step index that the Back and Forward
 * buttons change and clamp. After each change they call changeScreenAndText, which looks up the
 * image through getScreen and the caption through getHelpText for the same index. Forward hides
 * itself on the last step and Back shows it again, so both buttons share the index and control the
 * Forward button's visibility.
 */
package com.garvimex.ble_sensor.ui.general_settings

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.garvimex.ble_sensor.R
import com.garvimex.ble_sensor.databinding.FragmentTelegramHelpBinding

// Шпаргалка по Телеграму для создания канала
class TelegramHelpFragment: Fragment() {
    /**
     * Index of the shown step, kept within 0..lastScreen by both buttons.
     */
    private var screen = 0
    /**
     * Index of the last step: steps 0..9 give ten screens, matching the branches of getScreen and
     * getHelpText.
     */
    private val lastScreen = 9
    private lateinit var binding: FragmentTelegramHelpBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must be assigned before the listeners and the first changeScreenAndText call
        // below, because they all reach the views through it.
        binding = FragmentTelegramHelpBinding.inflate(layoutInflater)

        // Кнопка Назад
        binding.back.setOnClickListener {
            // Back from step 0 goes to -1 and is clamped to 0, so the first screen is simply
            // redrawn.
            screen--
            if (screen < 0) screen = 0
            changeScreenAndText(screen)
            // Any step below the last, such as going back from 9 to 8, makes Forward visible again
            // after it was hidden.
            if (screen < lastScreen) binding.forward.visibility = View.VISIBLE // Показываем кнопку Вперед
        }

        // Кнопка Вперед
        binding.forward.setOnClickListener {
            // Clamp at lastScreen so Forward never steps past the last screen.
            screen++
            if (screen > lastScreen) screen = lastScreen
            changeScreenAndText(screen)
            // INVISIBLE keeps the button's layout space, so the layout does not shift when Forward
            // disappears on step 9.
            if (screen >= lastScreen) binding.forward.visibility = View.INVISIBLE // Скрываем кнопку Вперед
        }

        // Меняем скрин на первый
        changeScreenAndText(screen)

        return binding.root
    }

    // Change image and text
    fun changeScreenAndText(num: Int) {
        // Image and caption are picked by the same index, so the two when tables must stay in the
        // same order.
        binding.image.setImageDrawable(getScreen(num))
        binding.text.text = getHelpText(num)
    }

    // Возвращает скрин
    fun getScreen(num: Int): Drawable {
        val context = requireContext()
        // Any index outside 0..9 falls back to the first screenshot, and the !! after the when
        // throws if getDrawable returns null.
        return when (num) {
            0 -> context.getDrawable(R.drawable.screen1_1)
            1 -> context.getDrawable(R.drawable.screen2_2)
            2 -> context.getDrawable(R.drawable.screen3_3)
            3 -> context.getDrawable(R.drawable.screen5)
            4 -> context.getDrawable(R.drawable.screen4_4)
            5 -> context.getDrawable(R.drawable.screen6)
            6 -> context.getDrawable(R.drawable.admin_add)
            7 -> context.getDrawable(R.drawable.admin_search1)
            8 -> context.getDrawable(R.drawable.admin_search2)
            9 -> context.getDrawable(R.drawable.add_link)
            else -> context.getDrawable(R.drawable.screen1_1)
        }!!
    }

    // Возвращает текст подсказки для скрина
    fun getHelpText(num: Int): String {
        // Captions are numbered one above their index, so index 3 gives caption 4. Outside 0..9
        // the first caption is returned, matching getScreen's fallback.
        return when (num) {
            0 -> "1.Откройте телеграм и нажмите на иконку карандаша в нижнем правом углу"
            1 -> "2. Нажмите 'создать канал'"
            2 -> "3. Придумайте и напишите имя канала и нажмите галочку в правом верхнем углу"
            3 -> "4. Канал обязательно должен быть публичный. Придумайте свою уникальную ссылку, ее необходимо будет вписать в настройки приложения"
            4 -> "5. Здесь можно добавить подписчиков в канал из ваших контактов. Им будут приходить сообщения"
            5 -> "6. Перейдите в канал и нажмите по его заголовку, чтобы перейти в настройки"
            6 -> "7. Нажмите на 'администраторы', а затем 'добавить администратора'"
            7 -> "8. Нажмите на иконку поиска"
            8 -> "9. Введите 'Sensor Notifier' и нажмите на него в списке, затем нажмите на галочку в верхнем правом углу, чтобы добавить бота"
            9 -> "10. Введите свою уникальную ссылку в настройки приложения. Нажмите проверку связи и бот вышлет тестовое сообщение"
            else -> "1.Откройте телеграм и нажмите на иконку карандаша в нижнем правом углу"
        }
    }
}
