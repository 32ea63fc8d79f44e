/*
 * Lists three chart period choices: today, week and month.
 */
package com.belvizo.smarttoilet.toilet.enums

enum class StatisticsChartCategory {
    TODAY,
    WEEK,
    MONTH
}
