/*
 * Maps the string status codes of work orders to enum values and offers checks on them.
 */
package com.belvizo.smarttoilet.work.enums

/**
 * 1:未开始、2：进行中、3:已完成
 */
enum class WorkOrderStatus(val code:String){

    UNFINISHED("0"),//未完成
    WAIT_START("1"), //待开始
    PROCESSING("2"), //进行中
    COMPLETED("3"); //已完成

    companion object {

        /**
         * Codes other than "1", "2" and "3" return WAIT_START, and that includes UNFINISHED's "0",
         * so UNFINISHED is never produced here.
         */
        fun fromCode(code: String): WorkOrderStatus {
            return when (code) {
                WAIT_START.code -> WAIT_START
                PROCESSING.code -> PROCESSING
                COMPLETED.code -> COMPLETED
                else -> WAIT_START
            }
        }

        fun isWaitingOrProcessing(code: String): Boolean {
            return  WAIT_START.code == code || PROCESSING.code == code
        }
        /**
         * Compares by code, which gives the same result as comparing the enum values themselves.
         */
        fun isWaitStart(status: WorkOrderStatus): Boolean {
            return WAIT_START.code == status.code
        }
        fun isProcessing(status: WorkOrderStatus): Boolean {
            return  PROCESSING.code == status.code
        }
    }
}
