// Stand-in for the SVGA player's Glide plug-in (the host registers it with Glide): decodes an SVGA
// 1.x file, a zip whose movie.spec (JSON) gives the movie's "fps" and "frames".
package com.opensource.svgaplayer.glideplugin;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.opensource.svgaplayer.SVGAVideoEntity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SVGAEntityStreamDecoder implements ResourceDecoder<InputStream, SVGAVideoEntity> {
    @Override
    public boolean handles(InputStream source, Options options) {
        return true;
    }

    @Override
    public Resource<SVGAVideoEntity> decode(InputStream source, int width, int height, Options options) throws IOException {
        ZipInputStream zip = new ZipInputStream(source);
        for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
            if ("movie.spec".equals(entry.getName())) {
                ByteArrayOutputStream spec = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n = zip.read(buffer); n > 0; n = zip.read(buffer)) {
                    spec.write(buffer, 0, n);
                }
                try {
                    JSONObject movie = new JSONObject(new String(spec.toByteArray(), StandardCharsets.UTF_8)).getJSONObject("movie");
                    return new SimpleResource<>(new SVGAVideoEntity(movie.getInt("fps"), movie.getInt("frames")));
                } catch (JSONException e) {
                    throw new IOException("bad movie.spec", e);
                }
            }
        }
        // Files without a movie.spec, such as SVGA 2.x files, give null here, unlike the SVGA
        // player, which reads the 2.x format too.
        return null;
    }
}
