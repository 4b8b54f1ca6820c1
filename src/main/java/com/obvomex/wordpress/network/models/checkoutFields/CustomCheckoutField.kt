/*
 * Describes one checkout form field whose flags can arrive as a Boolean, Int or String, and turns
 * them into plain booleans and a list of validation rules. getCustomField turns the field into a
 * display model: a title (localized, label or placeholder) and starting text taken from the
 * matching Billing or Shipping profile value. userInput is the one mutable piece of state; value,
 * setUserInput and the constructor all read or write it.
 */
package com.obvomex.wordpress.network.models.checkoutFields

import android.content.Context
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.models.userProfile.Billing
import com.obvomex.wordpress.network.models.userProfile.Shipping

/**
 * Only userInput is a var, so the generated equals, hashCode and copy include whatever the user
 * has typed alongside the fixed definition.
 */
data class CustomCheckoutField(
    val autocomplete: String? = "",
    val `class`: Any,
    val country: String? = "",
    val country_field: String? = "",
    val custom: Any,
    val enabled: Any,
    val field_name: String? = "",
    val label: String? = "",
    val options: List<String>? = null,
    val placeholder: String? = "",
    val priority: Any,
    val required: Any,
    val type: String? = "",
    val validate: Any? = null,
    var userInput: String? = ""
) {
    /** The screen's name for userInput: what the user entered, which the continue step saves. */
    var value: String?
        get() = userInput
        set(input) {
            // Writes straight through to userInput with no separate storage, so reading value and
            // reading userInput always give the same result.
            userInput = input
        }

    /**
     * The property userInput already gives a JVM setter named setUserInput taking a String, which
     * would clash with this function's signature. The annotation exposes this one to Java as
     * storeUserInput instead.
     */
    @JvmName("storeUserInput")
    fun setUserInput(input: String) {
        userInput = input
    }

    /**
     * Normalizes validate on each read. null gives an empty list. A list keeps only its String
     * elements, so ["email", 3] gives ["email"]. A single String gives a one-element list, and any
     * other type, such as a map or number, gives an empty list.
     */
    val validations: List<String>
        get() = when (validate) {
            null -> {
                emptyList()
            }
            is List<*> -> {
                try {
                    validate.filterIsInstance<String>()
                } catch (e: Exception) {
                    e.printStackTrace()
                    emptyList()
                }
            }
            is String -> {
                listOf(validate)
            }
            else -> {
                emptyList()
            }
        }


    /**
     * True for exactly 20 names: nine billing/shipping pairs plus billing_phone and billing_email.
     * These are the same names that getCustomField's text branch maps to localized titles. A null
     * field_name matches none and gives false.
     */
    val isDefaultField: Boolean
        get() = (this.field_name == "shipping_first_name"
                || this.field_name == "billing_first_name"
                || this.field_name == "shipping_last_name"
                || this.field_name == "billing_last_name"
                || this.field_name == "shipping_company"
                || this.field_name == "billing_company"
                || this.field_name == "shipping_country"
                || this.field_name == "billing_country"
                || this.field_name == "shipping_address_1"
                || this.field_name == "billing_address_1"
                || this.field_name == "shipping_address_2"
                || this.field_name == "billing_address_2"
                || this.field_name == "shipping_city"
                || this.field_name == "billing_city"
                || this.field_name == "shipping_state"
                || this.field_name == "billing_state"
                || this.field_name == "shipping_postcode"
                || this.field_name == "billing_postcode"
                || this.field_name == "billing_phone"
                || this.field_name == "billing_email")

    /**
     * Only an Int equal to 1 counts as true, so 2 gives false. A String is lowercased and parsed,
     * so "TRUE" gives true while "1" or "yes" give false. A Double such as 1.0 is not an Int and
     * falls to else, giving false.
     */
    val isRequired: Boolean
        get() = when (this.required) {
            is Boolean -> {
                this.required
            }
            is Int -> {
                this.required == 1
            }
            is String -> {
                this.required.lowercase().toBoolean()
            }
            else -> {
                false
            }
        }


    /**
     * Uses the same rules as isRequired: Boolean as is, Int only when 1, String only when it reads
     * "true" in any case, anything else false.
     */
    val isEnabled: Boolean
        get() = when (this.enabled) {
            is Boolean -> {
                this.enabled
            }
            is Int -> {
                this.enabled == 1
            }
            is String -> {
                this.enabled.lowercase().toBoolean()
            }
            else -> {
                false
            }
        }

    /**
     * Mutable result of getCustomField. The branches there overwrite fieldName, fieldType and
     * fieldText step by step, so the defaults only survive when no branch sets them.
     */
    data class CustomField(
        var fieldName: String = "",
        var fieldType: String = "text",
        var fieldText: String = ""
    )


    /**
     * get custom field
     */
    fun getCustomField(
        context: Context,
        billing: Billing? = null,
        shipping: Shipping? = null
    ): CustomField {
        /**
         * Starts with the raw field_name as the title and type (or "text" when null) as the type.
         * fieldText stays empty unless a known name matches below.
         */
        val customField = CustomField(fieldName = this.field_name ?: "",fieldType = this.type ?: "text")
        /**
         * For text fields the known address names get a localized title and the matching profile
         * value. With a null billing or shipping argument, the text falls back to an empty string.
         */
        if (this.type == "text") {
            if (this.field_name == "shipping_first_name" || this.field_name == "billing_first_name") {
                customField.fieldName = context.getString(R.string.fname_name)
                if (this.field_name == "billing_first_name") {
                    customField.fieldText = billing?.first_name ?: ""
                } else {
                    customField.fieldText = shipping?.first_name ?: ""
                }
            } else if (this.field_name == "shipping_last_name" || this.field_name == "billing_last_name") {
                customField.fieldName = context.getString(R.string.lname_name)
                if (this.field_name == "billing_last_name") {
                    customField.fieldText = billing?.last_name ?: ""
                } else {
                    customField.fieldText = shipping?.last_name ?: ""
                }
            } else if (this.field_name == "shipping_company" || this.field_name == "billing_company") {
                customField.fieldName = context.getString(R.string.companyOption)
                if (this.field_name == "billing_company") {
                    customField.fieldText = billing?.company ?: ""
                } else {
                    customField.fieldText = shipping?.company ?: ""
                }
            } else if (this.field_name == "shipping_country" || this.field_name == "billing_country") {
                customField.fieldName = context.getString(R.string.country)
                if (this.field_name == "billing_country") {
                    customField.fieldText = billing?.country ?: ""
                } else {
                    customField.fieldText = shipping?.country ?: ""
                }
            } else if (this.field_name == "shipping_address_1" || this.field_name == "billing_address_1") {
                customField.fieldName = context.getString(R.string.addressLine1)
                if (this.field_name == "billing_address_1") {
                    customField.fieldText = billing?.address_1 ?: ""
                } else {
                    customField.fieldText = shipping?.address_1 ?: ""
                }
            } else if (this.field_name == "shipping_address_2" || this.field_name == "billing_address_2") {
                customField.fieldName = context.getString(R.string.addressLin2)
                if (this.field_name == "billing_address_2") {
                    customField.fieldText = billing?.address_2 ?: ""
                } else {
                    customField.fieldText = shipping?.address_2 ?: ""
                }
            } else if (this.field_name == "shipping_city" || this.field_name == "billing_city") {
                customField.fieldName = context.getString(R.string.city)
                if (this.field_name == "billing_city") {
                    customField.fieldText = billing?.city ?: ""
                } else {
                    customField.fieldText = shipping?.city ?: ""
                }
            } else if (this.field_name == "shipping_state" || this.field_name == "billing_state") {
                customField.fieldName = context.getString(R.string.state)
                if (this.field_name == "billing_state") {
                    customField.fieldText = billing?.state ?: ""
                } else {
                    customField.fieldText = shipping?.state ?: ""
                }
            } else if (this.field_name == "shipping_postcode" || this.field_name == "billing_postcode") {
                customField.fieldName = context.getString(R.string.zipCode)
                if (this.field_name == "billing_postcode") {
                    customField.fieldText = billing?.postcode ?: ""
                } else {
                    customField.fieldText = shipping?.postcode ?: ""
                }
            } else if (this.field_name == "billing_phone") {
                customField.fieldName = context.getString(R.string.Phone)
                // The type is switched from the source "text" to "number" so this field is treated
                // differently from plain text; the next branch does the same with "email" for
                // billing_email.
                customField.fieldType = "number"
                customField.fieldText = billing?.phone ?: ""
            } else if (this.field_name == "billing_email") {
                customField.fieldName = context.getString(R.string.email)
                customField.fieldType = "email"
                customField.fieldText = billing?.email ?: ""
            } else {
                // Any other text field gets no prefilled text. Its title is the label, then the
                // placeholder, then an empty string, so the raw field_name set above is never
                // shown.
                if (!this.label.isNullOrEmpty()) {
                    customField.fieldName = this.label
                } else {
                    if (!this.placeholder.isNullOrEmpty()) {
                        customField.fieldName = this.placeholder
                    } else {
                        customField.fieldName = ""
                    }
                }
            }
            // Runs after every branch above, so a non-empty placeholder replaces even the
            // localized titles. For example, billing_city with placeholder "Town" gets the title
            // "Town" but still gets the billing city text.
            if (!this.placeholder.isNullOrEmpty()) {
                customField.fieldName = this.placeholder
            }
        } else {
            // Non-text fields, such as selects, take their title only from label, then
            // placeholder, then an empty string, with no localized title for most names.
            if (!this.label.isNullOrEmpty()) {
                customField.fieldName = this.label
            } else {
                if (!this.placeholder.isNullOrEmpty()) {
                    customField.fieldName = this.placeholder
                } else {
                    customField.fieldName = ""
                }
            }
            // Country only gets its starting text here; the title stays as the label or
            // placeholder chosen above.
            if (this.field_name == "shipping_country" || this.field_name == "billing_country") {
                if (this.field_name == "billing_country") {
                    customField.fieldText = billing?.country ?: ""
                } else {
                    customField.fieldText = shipping?.country ?: ""
                }
            }
            if (this.field_name == "shipping_state" || this.field_name == "billing_state") {
                // Unlike country, state always gets the localized title, replacing any label or
                // placeholder picked earlier, along with the profile's state value.
                customField.fieldName = context.getString(R.string.state)
                if (this.field_name == "billing_state") {
                    customField.fieldText = billing?.state ?: ""
                } else {
                    customField.fieldText = shipping?.state ?: ""
                }
            }
        }
        /**
         * The result is new on every call. Changing it does not touch this field's userInput or
         * the Billing and Shipping objects passed in.
         */
        return customField
    }
}
