package unnamed;

import java.util.Map;

import com.prinevel.v2.model.FileInfo;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

/**
 * File transfers of the API: uploads attached to a source (an order, draft or report) under a
 * document type, and downloads of one file.
 */
public interface FileService {

    /**
     * Stored under the source, as listed by getFilesBySource; the document type travels as a form
     * part beside the files, which are named by their map keys, and the answer is the stored file.
     */
    @Multipart
    @POST("/user/{userId}/files/{srcId}")
    Observable<FileInfo> uploadFiles(@Path("userId") String userId,
                                     @Part("docType") String docType,
                                     @Path("srcId") String srcId,
                                     @PartMap Map<String, RequestBody> files);

    @Streaming
    @GET("/user/{userId}/file/{fileId}")
    Observable<ResponseBody> downloadFile(@Path("userId") String userId,
                                          @Path("fileId") String fileId,
                                          @Query("tokenKey") String tokenKey,
                                          @Query("tokenId") String tokenId);
}
