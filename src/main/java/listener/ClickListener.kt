package listener

/** Click callback handed to AMSButtonView.setListener. */
interface ClickListener
