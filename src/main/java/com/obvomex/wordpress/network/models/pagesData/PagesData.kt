/*
 * A typed list that lets Gson parse a JSON array of page items.
 */
package com.obvomex.wordpress.network.models.pagesData

class PagesData : ArrayList<PagesDataItem>()
