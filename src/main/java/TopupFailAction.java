/**
 * Shows a message that the top-up text message could not be sent.
 */
final class TopupFailAction
implements Action {
    TopupFailAction(TopUpScreen topUpScreen) {
    }

    @Override
    public final void execute() {
        GameCanvas.showMessage("Không thể gởi tin nhắn nạp tiền. Xin kiểm tra tiền và thử khởi động lại game.");
    }
}
