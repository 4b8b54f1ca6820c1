package hi

/**
 * Extends h_2 without adding any members of its own; n_2's b and e take it as their argument.
 */
interface f_2 : h_2
