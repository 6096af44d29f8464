/*
 * Holds the state of the support feedback form. Up to three screenshot URIs are kept in
 * SavedStateHandle so they survive process death. submit moves the state from Idle to Sending,
 * then to Sent or Failed. A prepared request is cached, so a retry of an unchanged draft after a
 * failure reuses it instead of preparing it again.
 */
package com.garvimex.ble_sensor.ui.about

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garvimex.ble_sensor.network.SupportFeedback
import kotlinx.coroutines.launch
import okhttp3.Request
import java.util.concurrent.CancellationException

class SupportFeedbackViewModel(private val savedState: SavedStateHandle) : ViewModel() {

  sealed interface State {
    data object Idle : State
    data object Sending : State
    data object Sent : State
    data class Failed(val result: SupportFeedback.Result) : State
  }

  private val mutableState = MutableLiveData<State>(State.Idle)
  val state: LiveData<State> = mutableState
  val screenshots: MutableLiveData<ArrayList<Uri>> = savedState.getLiveData("screenshots", arrayListOf())
  private var previousRequest: Pair<SupportFeedback.Draft, Request>? = null

  fun addScreenshots(uris: List<Uri>): Boolean {
    val newScreenshots = (screenshots.value.orEmpty() + uris).distinct()
    // Duplicates are dropped before counting. For example, two stored URIs plus two new ones where
    // one repeats gives three, which is accepted. Any result over three is rejected as a whole,
    // and nothing is stored.
    if (newScreenshots.size > 3) return false
    screenshots.value = ArrayList(newScreenshots)
    return true
  }

  fun removeScreenshot(uri: Uri) {
    screenshots.value = ArrayList(screenshots.value.orEmpty() - uri)
  }

  fun submit(context: Context, message: String, replyTo: String, withDiagnostics: Boolean) {
    // Idle and Failed let a submit go ahead, so a failed send can be retried; while Sending or
    // after Sent, further calls are ignored.
    if (state.value == State.Sending || state.value == State.Sent) return
    val draft = SupportFeedback.Draft(
      message,
      replyTo,
      screenshots.value.orEmpty().toList(),
      withDiagnostics,
    )
    mutableState.value = State.Sending
    viewModelScope.launch {
      val result = try {
        // Reuse the already prepared request while the draft is unchanged
        val request = previousRequest?.takeIf { it.first == draft }?.second
          ?: SupportFeedback.prepare(context.applicationContext, draft).also {
            previousRequest = draft to it
          }
        SupportFeedback.send(request)
      } catch (exception: CancellationException) {
        // Rethrown so that cancelling viewModelScope is not reported as a server failure.
        throw exception
      } catch (file: SupportFeedback.UnavailableFile) {
        file.result
      } catch (exception: Exception) {
        SupportFeedback.Result.SERVER
      }
      if (result == SupportFeedback.Result.SENT) {
        // Clearing the cache and the screenshots after success means the next draft is prepared
        // from scratch.
        previousRequest = null
        screenshots.value = arrayListOf()
        mutableState.value = State.Sent
      } else {
        mutableState.value = State.Failed(result)
      }
    }
  }
}
