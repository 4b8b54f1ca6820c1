package hi

/**
 * Declares one predicate, G, over two i_2 values; n_2 inherits it.
 */
interface o_2 {

    fun G(first: i_2, second: i_2): Boolean
}
