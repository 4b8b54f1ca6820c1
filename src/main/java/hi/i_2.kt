package hi

/**
 * Subtype of h_2; o_2.G and many n_2 members take it specifically.
 */
interface i_2 : h_2
