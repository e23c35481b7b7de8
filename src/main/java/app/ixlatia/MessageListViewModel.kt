package app.ixlatia

import androidx.lifecycle.ViewModel
import preference.domain.MessageRepository

/**
 * View model of the message list screen; the messages come from [repository].
 */
class MessageListViewModel(val repository: MessageRepository) : ViewModel()
