package io.aida.plato.activities.workforce;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import io.aida.plato.PlatoAccount;
import io.aida.plato.activities.common.LabelProvider;
import io.aida.plato.app.R;
import io.aida.plato.utils.FileUtils;
import io.aida.plato.utils.ToastUtils;

/**
 * The user draws a signature; Save keeps it as a PNG in the account's image directory and returns
 * the file's path under "data".
 */
public class SignatureModalActivity extends Activity {

    private PlatoAccount level;
    private SignatureView signatureView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signature_modal);
        this.level = getIntent().getParcelableExtra("level");
        this.signatureView = (SignatureView) findViewById(R.id.signature_pad);
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        try {
            File file = new File(FileUtils.getImageDirectory(this, level), UUID.randomUUID().toString() + ".png");
            FileUtils.saveBitmap(signatureView.getBitmap(), file);
            setResult(RESULT_OK, new Intent().putExtra("data", file.getAbsolutePath()));
            finish();
        } catch (IOException e) {
            ToastUtils.showError(this, new LabelProvider(this, level).get("global.message.image_setting_failure"));
        }
    }

    /** Draws the finger's strokes in black on white. */
    public static class SignatureView extends View {

        private final Path path = new Path();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public SignatureView(Context context, AttributeSet attrs) {
            super(context, attrs);
            setBackgroundColor(Color.WHITE);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                path.moveTo(event.getX(), event.getY());
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                path.lineTo(event.getX(), event.getY());
            }
            invalidate();
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawPath(path, paint);
        }

        Bitmap getBitmap() {
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            canvas.drawPath(path, paint);
            return bitmap;
        }
    }
}
