package app.ixlatia

import androidx.lifecycle.MutableLiveData
import app.di4.BaseViewModel
import preference.domain.MessageRepository
import preference.domain.PreferenceRepository

class MessageViewModel(private val messageRepository: MessageRepository, private val preferenceRepository: PreferenceRepository) : BaseViewModel() {

    /**
     * Starts with no value, so observers receive nothing until it is first set.
     */
    val checkedFlag = MutableLiveData<Boolean>()

}
