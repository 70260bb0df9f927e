// Stand-in for Umeng push (com.umeng.message), whose served build ships native libraries for Android only:
// the outcome of a tag change.
package com.umeng.message.common.inter;

public interface ITagManager {
    class Result {
        public String status;
        public int remain;

        public Result(String status, int remain) {
            this.status = status;
            this.remain = remain;
        }
    }
}
