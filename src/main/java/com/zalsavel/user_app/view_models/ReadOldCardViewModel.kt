/*
 * Reads the ID of an NFC-F card so it can be used as the card code in the local registration flow,
 * and reports each outcome through readNfcUiState. checkAvailableNfc must run first because it
 * fetches the adapter that the other methods use. When a tag is found, the reader-mode callback
 * moves the work to the UI thread. There the tag ID is hex-encoded, stored in
 * AppState.localRegisterFlow and the step counter is advanced. resetState puts the flow back to
 * Default so the screen can react to a new read.
 */
package com.zalsavel.user_app.view_models

import android.app.PendingIntent
import android.content.Intent
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.NfcF

import androidx.lifecycle.ViewModel

import com.zalsavel.user_app.MainActivity
import com.zalsavel.user_app.models.ui_states.ReadNfcResult
import com.zalsavel.user_app.utils.AppState

import kotlinx.coroutines.flow.MutableStateFlow

class ReadOldCardViewModel : ViewModel() {
    private var nfcAdapter: NfcAdapter? = null
    private val _readNfcUiState = MutableStateFlow<ReadNfcResult>(ReadNfcResult.Default)
    val readNfcUiState = _readNfcUiState

    fun checkAvailableNfc() {
        nfcAdapter = NfcAdapter.getDefaultAdapter(MainActivity.instance)
        // The adapter is null on devices without NFC hardware, and isEnabled is false when NFC is
        // switched off; both cases report Unavailable instead of starting a read.
        if (nfcAdapter == null || !nfcAdapter!!.isEnabled)
            _readNfcUiState.value = ReadNfcResult.Unavailable
        else
            enableReaderMode()
    }

    @Suppress("deprecation")
    private fun enableReaderMode() {
        try {
            val intent = Intent(MainActivity.instance, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            val flags = PendingIntent.FLAG_MUTABLE

            val pi = PendingIntent.getActivity(MainActivity.instance, 0, intent, flags)
            nfcAdapter?.enableForegroundDispatch(MainActivity.instance, pi, null, null)
        } catch (e: java.lang.IllegalStateException) {
            _readNfcUiState.value = ReadNfcResult.ReadFailed
        }

        // FLAG_READER_NFC_F limits polling to NFC-F tags, and each discovered tag is delivered to
        // readNfcTag.
        nfcAdapter?.enableReaderMode(
            MainActivity.instance,
            this::readNfcTag,
            NfcAdapter.FLAG_READER_NFC_F,
            null
        )
    }

    private fun readNfcTag(tag: Tag?) {
        if (tag == null)
            _readNfcUiState.value = ReadNfcResult.DataNotFound
        else {
            try {
                // The reader callback arrives off the main thread, so the state and shared
                // AppState updates are posted to the UI thread.
                MainActivity.instance.runOnUiThread {
                    val techList = tag.techList
                    val tagMap = getTagMap(tag)
                    if (tagMap == null)
                        _readNfcUiState.value = ReadNfcResult.CardCodeEmpty
                    else {
                        val cardCode = tagMap.toHexString()
                        AppState.localRegisterFlow.memberInformation.cardCode = cardCode
                        // Advancing currentStep moves the registration flow to its next step once
                        // the card code is stored.
                        AppState.localRegisterFlow.currentStep ++
                        _readNfcUiState.value = ReadNfcResult.ReadCompleted
                        // Reader mode is turned off after one successful read so the same card is
                        // not read again.
                        nfcAdapter?.disableReaderMode(MainActivity.instance)
                    }
                }
            } catch (e: Exception) {
                _readNfcUiState.value = ReadNfcResult.ReadFailed
            }
        }
    }

    private fun getTagMap(tag: Tag): ByteArray? {
        var tagMap: ByteArray? = null

        // Every branch assigns tag.id, so the result is the tag ID whenever techList has at least
        // one entry, and null only when it is empty.
        tag.techList.forEach { technology: String ->
            when (technology) {
                NfcF::class.java.name -> {
                    NfcF.get(tag)
                    tagMap = tag.id
                }
                else -> {
                    tagMap = tag.id
                }
            }
        }
        return tagMap
    }

    override fun onCleared() {
        super.onCleared()
        nfcAdapter?.disableReaderMode(MainActivity.instance)
    }

    fun resetState() {
        _readNfcUiState.value = ReadNfcResult.Default
    }

    /**
     * Each byte becomes two lowercase hex digits with a leading zero, for example bytes 0x0A and
     * 0xFF become "0aff".
     */
    private fun ByteArray.toHexString():String = joinToString("") { "%02x".format(it) }
}
