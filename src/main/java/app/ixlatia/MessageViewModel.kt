package app.ixlatia

import androidx.lifecycle.MutableLiveData
import app.di4.BaseViewModel
import preference.domain.MessageRepository
import preference.domain.PreferenceRepository

class MessageViewModel(private val messageRepository: MessageRepository, val preferenceRepository: PreferenceRepository) : BaseViewModel() {

    /**
     * Starts with no value, so observers receive nothing until it is first set.
     */
    val checkedFlag = MutableLiveData<Boolean>()

    /** Busy while a scanned code is being verified. */
    val verifyingCode: MutableLiveData<Boolean> get() = loading

    /** The message state behind the menu's red dot. */
    val menu: MessageRepository get() = messageRepository

    fun verifyCertificate(code: String) = codeAuth(code)

}
