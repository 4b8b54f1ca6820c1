package com.obvomex.wordpress.network.models.asyncDashboard

/**
 * The dashboard response: a top-level JSON array of dashboard sections.
 */
class DashboardData : ArrayList<DashboardDataItem>()
