/*
 * Maps toilet type codes "0" to "4" to types. fromCode returns MALE for null or any unrecognised
 * code, so bad input never throws.
 */
package com.belvizo.smarttoilet.toilet.enums

enum class ToiletType(val code: String) {
    HYBRID("0"),
    MALE("1"),
    FEMALE("2"),

    /**
     * 母婴厕所
     */
    MATERNAL("3"),

    /**
     * 第三方厕所
     */
    THIRD_PARTY("4");

    companion object {
        fun fromCode(code: String?) = when (code) {
            HYBRID.code -> HYBRID
            MALE.code -> MALE
            FEMALE.code -> FEMALE
            MATERNAL.code -> MATERNAL
            THIRD_PARTY.code -> THIRD_PARTY
            else -> MALE
        }
    }
}
