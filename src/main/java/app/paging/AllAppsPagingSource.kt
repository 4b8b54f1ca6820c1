/*
 * Loads the WordPress apps list page by page for the Paging library, asking the repository for 20
 * records at a time filtered by the search text and turning each record into a MyApp. Page keys
 * are page numbers starting at 1, and a refresh always restarts from the first page. An HTTP
 * failure or a 401 code calls the logout listener, and anything but code 200 ends as a load error
 * instead of a page.
 */
package app.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.obvomex.wordpress.network.models.adminLogout.Data
import app.common.LogoutListener
import app.myapps.MyApp
import app.repository.MyAppsRepository
import app.repository.fetchApps

class AllAppsPagingSource(private val repository: MyAppsRepository, private val search: String, private val listener: LogoutListener)  : PagingSource<Int, MyApp>() {
    override fun getRefreshKey(state: PagingState<Int, MyApp>): Int?  = 1

    override suspend fun load(params: LoadParams<Int>):  LoadResult<Int, MyApp> {
        try {
            // A null key means the first load, so paging starts at page 1.
            val nextPageNumber: Int = params.key ?: 1
            val queryMap = HashMap<String, Any>()
            queryMap["page"] = nextPageNumber
            queryMap["limit"] = 20
            queryMap["search_field"] = search
            // The product filter is fixed, so only the search text differs between instances.
            queryMap["product"] = "wordpress"

            val response = repository.fetchApps(queryMap)
            if (response.isSuccessful){
                val item = response.body()
                if (item?.code == 200){
                    val dataList: ArrayList<MyApp> = ArrayList()
                    val responseData: List<Data> = item?.data ?: emptyList()

                    val tempList = arrayListOf<MyApp>()
                    if (responseData.isNotEmpty()){
                        for (i in responseData.indices){
                            val myApp = MyApp()
                            myApp.name = responseData[i].app_name
                            myApp.appId = responseData[i].id
                            myApp.description = responseData[i].client_id
                            myApp.category = responseData[i].client_secret
                            myApp.iconUrl = responseData[i].image
                            // Label for the website technology code
                            myApp.technology = when(responseData[i].website_technology){
                                3 -> "Custom App"
                                4 -> "WordPress App"
                                5 -> "WooCommerce App"
                                2 -> "Web to App"
                                else -> "Unspecified"
                            }

                            tempList.add(myApp)
                        }
                    }

                    dataList.addAll(tempList)

                    // Keys are plain page numbers: page 1 has no previous key, and only a full
                    // page of 20 earns a next key, so page 3 with 20 items gives keys 2 and 4,
                    // while 12 items ends the list.
                    val prevPage: Int? = if (nextPageNumber == 1) null else nextPageNumber - 1
                    val nextPage: Int? = if (item!!.data!!.isNotEmpty() && item.data!!.size >= 20) nextPageNumber + 1 else null

                    return LoadResult.Page(data = dataList, prevKey = prevPage, nextKey = nextPage)
                }else if (item?.code == 401){
                    // Only an HTTP success carrying code 401 notifies the listener; other codes
                    // fall through to the error below without a call.
                    listener.onLoginError()
                }
            }else{
                listener.onLoginError()
            }
            return LoadResult.Error(Exception("Null Pointer"))

        } catch (e: Exception) {
            return LoadResult.Error(e)
        }
    }

}
