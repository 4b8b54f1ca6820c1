package consent

/** Told which button of the consent screen was tapped. */
interface ConsentListener {
    /**
     * One method per consent button; accept and decline are reported separately.
     */
    fun onAccept()
    fun onDecline()
}
