/*
 * Enumerates the two live-class kinds, Agora and Focus.
 */
package tech.velvivan.jalrivia.liveclass.data.models

enum class LiveClassType {
    Agora,
    Focus
}
