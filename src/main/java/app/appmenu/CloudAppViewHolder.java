/*
 * Card holder for an app offered for download. The constructor loads the app's background image
 * with Glide, scaled inside the card size and with rounded corners, into the card's background
 * view. updateButtons shows the left and right buttons only for a ready, current app, and
 * otherwise a single center button whose icon tells the next action. The click handlers send those
 * other cases to startDownloadOrInstall. Downloads run on the AsyncTask thread pool: an APK
 * download reports to InstallResultListener, while an OBB re-download or a Downloads wipe reloads
 * the whole list so every card recomputes its state.
 */
package app.appmenu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.lorvirio.mivorix.R;
import com.lorvirio.mivorix.views.ListActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.DeviceUtils;
import app.cloud.CloudApp;
import app.databinding.MapperBinding;
import app.install.FileDownloadTask;
import request.BaseSettings;
import request.ImageSettings;
import target.ImageTarget;
import transform.CenterCropTransformation;
import transform.CenterInsideTransformation;
import transform.FitCenterTransformation;
import transform.RoundedCornersTransformation;
import transform.ScaleMode;
import util.ThreadCheck;

import java.io.File;
import java.util.Objects;

/**
 * Card for a cloud app. Which buttons show depends on three checks: installed, OBB files
 * present (ensureObb) and whether an update is required.
 */
public final class CloudAppViewHolder extends AppActionItem {
    public final CloudApp cloudApp;

    public CloudAppViewHolder(CloudApp cloudApp, MapperBinding binding) {
        super(cloudApp, binding);
        this.cloudApp = cloudApp;
        BaseSettings request = Glide.with(this.context).load(cloudApp.background);
        ScaleMode insideMode = ScaleMode.CENTER_INSIDE;
        // The default scaling keeps the whole image inside the target.
        BaseSettings centered = request.transform(insideMode, new CenterInsideTransformation());
        centered.scaleOnly = true;
        RequestBuilder builder = (RequestBuilder) centered;
        BaseSettings<ImageSettings> sizeSettings = new ImageSettings();
        // The target size is fixed to the card size that ListActivity reports.
        BaseSettings sized = builder.apply(sizeSettings.overrideSize(ListActivity.Companion.getCardSize().width,
                ListActivity.Companion.getCardSize().height));
        Context context = this.itemView.getContext();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Corner radius is 20 dp converted to pixels and truncated: density 2.0 gives 40, and
        // density 2.625 gives 52.
        int radius = (int) (20 * displayMetrics.density);
        RequestBuilder rounded = (RequestBuilder) sized.applyTransform(new RoundedCornersTransformation(radius), true);
        ImageView imageView = binding.background;
        // Must run on the main thread; the constructor is reached from onCreateViewHolder, which
        // RecyclerView calls there.
        ThreadCheck.assertMainThread();
        Objects.requireNonNull(imageView, "Argument must not be null");
        // Unless a transformation was set explicitly, the ImageView's scale type picks one.
        BaseSettings options = rounded;
        if (!BaseSettings.isSet(rounded.flags, 2048) && rounded.transformationAllowed && imageView.getScaleType() != null) {
            // CENTER_CROP maps to a center-outside crop, CENTER_INSIDE and FIT_XY map to
            // center-inside, and the three FIT variants map to fit-center. Any other type, such as
            // CENTER or MATRIX, leaves options equal to rounded.
            switch (imageView.getScaleType()) {
                case CENTER_CROP:
                    options = rounded.clone().optionalTransform(ScaleMode.CENTER_OUTSIDE, new CenterCropTransformation());
                    break;
                case CENTER_INSIDE:
                    options = rounded.clone().optionalTransform(insideMode, new CenterInsideTransformation());
                    options.scaleOnly = true;
                    break;
                case FIT_CENTER:
                case FIT_START:
                case FIT_END:
                    options = rounded.clone().optionalTransform(ScaleMode.FIT_CENTER, new FitCenterTransformation());
                    options.scaleOnly = true;
                    break;
                case FIT_XY:
                    options = rounded.clone().optionalTransform(insideMode, new CenterInsideTransformation());
                    options.scaleOnly = true;
                    break;
                default:
                    break;
            }
        }
        Class transcodeClass = rounded.transcodeClass;
        ImageTarget imageTarget;
        // Bitmap loads use target mode 0 and any Drawable type uses mode 1; every other transcode
        // class is rejected.
        if (Bitmap.class.equals(transcodeClass)) {
            imageTarget = new ImageTarget(imageView, 0);
        } else {
            if (!Drawable.class.isAssignableFrom(transcodeClass)) {
                throw new IllegalArgumentException("Unhandled class: " + transcodeClass
                        + ", try .as*(Class).transcode(ResourceTranscoder)");
            }
            imageTarget = new ImageTarget(imageView, 1);
        }
        // rounded starts the load, while options carries the scale-type transformation picked
        // above.
        rounded.into(imageTarget, options);
    }

    @Override
    public final void updateButtons() {
        super.updateButtons();
        // Everything is hidden first, so each branch below only turns on what its state needs.
        binding.btnLft.setVisibility(View.INVISIBLE);
        binding.lftIcon.setVisibility(View.INVISIBLE);

        binding.btnCntr.setVisibility(View.INVISIBLE);
        binding.cntrIcon.setVisibility(View.INVISIBLE);
        binding.btnRgt.setVisibility(View.INVISIBLE);
        binding.rgtIcon.setVisibility(View.INVISIBLE);

        // Ready means installed with the OBB present. A ready, current app shows left and right; a
        // ready but outdated app shows the center button with the update icon.
        if(cloudApp.isInstalled() && cloudApp.ensureObb()){
            if(!cloudApp.isUpdateRequired()){
                binding.btnLft.setVisibility(View.VISIBLE);
                binding.lftIcon.setVisibility(View.VISIBLE);

                binding.btnRgt.setVisibility(View.VISIBLE);
                binding.rgtIcon.setVisibility(View.VISIBLE);
            }else{
                binding.btnCntr.setVisibility(View.VISIBLE);
                binding.cntrIcon.setVisibility(View.VISIBLE);
                binding.btnCntr.setImageResource(R.drawable.update);
            }
        }else {
            // Not ready: the center button shows clean when only download space is left, nothing
            // when there is no space at all, and otherwise download or update.
            binding.btnCntr.setVisibility(View.VISIBLE);
            binding.cntrIcon.setVisibility(View.VISIBLE);

            if(!cloudApp.hasFreeSpace()){
                // No free space but enough download space matches the branch in
                // startDownloadOrInstall that wipes Downloads.
                if(cloudApp.hasDownloadSpace())
                    binding.btnCntr.setImageResource(R.drawable.clean);
                else{
                    binding.btnCntr.setVisibility(View.INVISIBLE);
                    binding.cntrIcon.setVisibility(View.INVISIBLE);
                }
            }else if(!cloudApp.isUpdateRequired())
                binding.btnCntr.setImageResource(R.drawable.download);
            else binding.btnCntr.setImageResource(R.drawable.update);
        }

    }

    public final void deleteCachedFiles(){

        // Only direct children of the OBB folder are deleted; listFiles returns null when the
        // folder is missing or is not a directory, and then nothing is deleted.
        File[] files = new File(cloudApp.getObbDir()).listFiles();
        if(files != null){
            for(File file : files){
                file.delete();
            }
        }

        // After clearing, the OBB is fetched again from obbLink to obbPath, and CloudAppCallback
        // reloads the list when the task reports.
        FileDownloadTask task = new FileDownloadTask(new CloudAppCallback());
        task.context = this.itemView.getContext();
        task.showCancelButton = true;
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{cloudApp.obbLink, (String) cloudApp.obbPath.getValue()});

    }

    /**
     * With room, installed and up to date, the OBB is fetched only when missing. With download space but
     * no free space, Downloads is wiped and the list reloaded. With neither, a message shows.
     * Every other case downloads the APK.
     */
    public final void startDownloadOrInstall(){
        // For example, with free space, installed and no update but the OBB missing, the OBB is
        // re-downloaded. With free space and the app not installed, or an update required, control
        // falls to the final APK branch.
        if(cloudApp.hasFreeSpace() && cloudApp.isInstalled() && !cloudApp.isUpdateRequired()){
            if(!cloudApp.ensureObb())
                deleteCachedFiles();
        } else if (!cloudApp.hasFreeSpace() && cloudApp.hasDownloadSpace()){
            // Removes the whole public Downloads folder recursively, not only this app's files;
            // the reload then lets every card recompute its space checks.
            DeviceUtils.deleteRecursive(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()));
            ListActivity.Companion.reloadList();
        } else if (!cloudApp.hasFreeSpace() && !cloudApp.hasDownloadSpace()){
            DeviceUtils.showToast(context, "No hay espacio suficiente para descargar el juego, te recomendamos eliminar archivos innecesarios y/o desinstalar aplicaciones que ya no uses.");
        } else {
            String downloadTo = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            FileDownloadTask task = new FileDownloadTask(new InstallResultListener(this));
            task.setContext(this.context);
            task.showCancelButton = true;
            // The APK is saved as cache/<name>.apk under Downloads, so name Foo gives
            // .../cache/Foo.apk, and InstallResultListener is given this holder.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {cloudApp.apkLink, downloadTo + "/cache/" + cloudApp.name + ".apk"});
        }
    }

    @Override
    public final void onLeftClick() {
        // Options open only once the app is installed and the OBB is present.
        if(cloudApp.isInstalled() && cloudApp.ensureObb()){
            showOptionsDialog();
        }
    }

    @Override
    public final void onRightClick() {
        // Ready and up to date uses the parent action. Every other state runs the same
        // download, install or clean logic as the center button.
        if(cloudApp.isInstalled() && cloudApp.ensureObb() && !cloudApp.isUpdateRequired()){
            super.onRightClick();
        } else startDownloadOrInstall();
    }

}
