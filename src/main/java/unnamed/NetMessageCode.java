/*
 * Integer event codes, grouped by value range: 0–3 for connection, 100–108 for login, 121–122 for
 * P2P type, 200–208 for preview, 300–305 and 322 for playback, 1001–1002 for search completion,
 * plus 2001 and 9999. The message handlers compare incoming ints with getValue() rather than
 * converting ints into constants.
 */
package unnamed;

public enum NetMessageCode {
        // Connecting msg

        NetMsgConnectStart(0), NetMsgConnectSuccess(1), NetMsgConnectFail(2), NetMsgConnectClosed(
                3),

        // login msg
        NetMsgLoginRequest(100), NetMsgLoginSuccess(101), NetMsgLoginUserLogined(
                102), NetMsgLoginNoUserName(103), NetMsgLoginPasswordError(104), NetMsgLoginFail(
                105), NetMsgLoginNoRight(106), NetMsgIpFilter(107), NetMsgOverMaxUser(108),

        //P2P msg
        NetTypeP2P(121),NetTypeP2PRelay(122),
        // preview msg
        NetMsgPreviewWaitLogin(200), NetMsgPreviewOpenStream(201), NetMsgPreviewOpenStreamSuccess(
                202), NetMsgPreviewOpenStreamFail(
                203), NetMsgPreviewStreamClosed(204), NetMsgPreviewDevOffLine(
                205), NetMsgPreviewDevOnLine(206), NetMsgPreviewCloseVideo(
                207), NetMsgPreviewMaxPrevNumErr(208),

        // playback msg
        NetMsgRecordPlayClosed(300), NetMsgRecordPlayNoData(301), NetMsgRecordPlayWaitLogin(
                302), NetMsgRecordPlayOpenStream(303), NetMsgRecordPlayOpenStreamSuccess(
                304), NetMsgRecordPlayOpenStreamFail(305), NetMsgRecordPlayMutexPlayback(
                322), NetMsgSearchMonthDone(1001), NetMsgSearchDayDone(1002),

        /**
         * The playback group jumps from 305 to 322 for NetMsgRecordPlayMutexPlayback, so the
         * values are not contiguous.
         */
        NetMsgCrashReport(2001), PlayMsgMediaEnd(9999);

        int value;

        private NetMessageCode(int value) {
                this.value = value;
        }

        /**
         * A constant declared without an argument would use this constructor and report value 0,
         * the same value as NetMsgConnectStart.
         */
        private NetMessageCode() {
        }
        
        public int getValue() {
                return this.value;
        }

}
