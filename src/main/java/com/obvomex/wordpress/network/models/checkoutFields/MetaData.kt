package com.obvomex.wordpress.network.models.checkoutFields

/** The saved custom checkout field inputs, read as one JSON array. */
class MetaData : ArrayList<MetaDataField>()
