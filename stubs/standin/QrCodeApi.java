// Stand-in for the app's backend, part of the backend stand-in (stubs/standin): the endpoints of scanning and of the app's own QR code.
package standin;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import standin.BackendServer.Request;
import standin.Store.Member;

import static standin.BackendServer.answer;

/**
 * ErWeiMaUrl (AppErWeiMaActivity, read by JsonUtils.parseErWeiMaJson: status, picurl) and
 * ADD_SHOPPING_CART (CaptureCustomActivty, read as MsgEntity: status, msg).
 */
final class QrCodeApi {

	private final Store store;

	private final BackendServer server;

	private QrCodeApi(BackendServer server) {
		this.store = server.store;
		this.server = server;
	}

	static void register(BackendServer server) {
		QrCodeApi api = new QrCodeApi(server);
		server.add("erweimaurl", api::appQrCode);
		server.add("add_shopping_cart", api::addToCart);
	}

	/** mid2, teid: the member's invitation to the app (its phone as the recommender) as a QR picture, served under picurl. */
	private JsonObject appQrCode(Request r) {
		Member m = store.member(r.intParam("mid2"));
		if (m == null) {
			return answer("1", "请先登录");
		}
		String link = server.address("app/download?recommend=") + m.userid + "&eid=" + r.param("teid");
		String path = "erweima/" + m.id + ".png";
		try {
			BitMatrix matrix = new QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, 240, 240);
			BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_BYTE_BINARY);
			for (int y = 0; y < matrix.getHeight(); y++) {
				for (int x = 0; x < matrix.getWidth(); x++) {
					image.setRGB(x, y, matrix.get(x, y) ? 0xff000000 : 0xffffffff);
				}
			}
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(image, "png", png);
			store.uploads.put(path, png.toByteArray());
		} catch (WriterException | IOException e) {
			return answer("1", "二维码生成失败");
		}
		JsonObject json = answer("0", "ok");
		json.addProperty("picurl", path);
		return json;
	}

	/** mid, sid (the goods), num: adds to the member's cart; the message tells how many of the goods it holds now. */
	private JsonObject addToCart(Request r) {
		Member m = store.member(r.intParam("mid"));
		if (m == null) {
			return answer("1", "请先登录");
		}
		String goods = r.param("sid");
		if (!goods.matches("\\d+") || r.intParam("num") < 1) {
			return answer("1", "商品信息有误");
		}
		int count = m.cart.merge(goods, r.intParam("num"), Integer::sum);
		return answer("0", "已加入购物车，此商品共" + count + "件");
	}
}
