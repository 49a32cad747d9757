/**
 * Shows a message confirming that a top-up was sent and is awaiting confirmation.
 */
final class TopupSuccessAction
implements Action {
    TopupSuccessAction(TopUpScreen topUpScreen) {
    }

    @Override
    public final void execute() {
        GameCanvas.showMessage("Đã nạp tiền xong. Xin chờ tin nhắn xác nhận. Lưu ý bạn chỉ nạp được 3 lần trong 5 phút.");
    }
}
