package com.obvomex.wordpress.databinding

/** The language screen's binding under the name LanguageFragment uses. */
typealias FragmentLanguageComposeBinding = selbetra.LanguageViewBinding
