/*
 * Builds one instance of every DAO for a single session and keeps them for the session's life. The
 * constructor takes the shared config map from DaoMaster and clones each config so that identity
 * caches are private to this session. It then sets up a cache of the requested scope type and
 * creates each DAO with its config and a back-reference to the session. Registering each DAO under
 * its entity class lets the generic session methods route an entity to its DAO. clear() empties
 * every cache at once.
 */
package com.lorrorex.courser.database.greendao.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.lorrorex.courser.database.greendao.bean.Audio;
import com.lorrorex.courser.database.greendao.bean.Car;
import com.lorrorex.courser.database.greendao.bean.LxDataEvent;
import com.lorrorex.courser.database.greendao.bean.PDF;
import com.lorrorex.courser.database.greendao.bean.PDFV2;
import com.lorrorex.courser.database.greendao.bean.SensitiveWord;
import com.lorrorex.courser.database.greendao.bean.Skin;
import com.lorrorex.courser.database.greendao.bean.Subject;
import com.lorrorex.courser.database.greendao.bean.Video;
import com.lorrorex.courser.database.greendao.bean.VideoPlayRecord;
import com.lorrorex.courser.database.greendao.bean.VideoV2;

import com.lorrorex.courser.database.greendao.dao.AudioDao;
import com.lorrorex.courser.database.greendao.dao.CarDao;
import com.lorrorex.courser.database.greendao.dao.LxDataEventDao;
import com.lorrorex.courser.database.greendao.dao.PDFDao;
import com.lorrorex.courser.database.greendao.dao.PDFV2Dao;
import com.lorrorex.courser.database.greendao.dao.SensitiveWordDao;
import com.lorrorex.courser.database.greendao.dao.SkinDao;
import com.lorrorex.courser.database.greendao.dao.SubjectDao;
import com.lorrorex.courser.database.greendao.dao.VideoDao;
import com.lorrorex.courser.database.greendao.dao.VideoPlayRecordDao;
import com.lorrorex.courser.database.greendao.dao.VideoV2Dao;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configs. Each holds this session's identity scope for its
     * entity.
     */
    private final DaoConfig audioDaoConfig;
    private final DaoConfig carDaoConfig;
    private final DaoConfig lxDataEventDaoConfig;
    private final DaoConfig pDFDaoConfig;
    private final DaoConfig pDFV2DaoConfig;
    private final DaoConfig sensitiveWordDaoConfig;
    private final DaoConfig skinDaoConfig;
    private final DaoConfig subjectDaoConfig;
    private final DaoConfig videoDaoConfig;
    private final DaoConfig videoPlayRecordDaoConfig;
    private final DaoConfig videoV2DaoConfig;

    /**
     * Created once in the constructor and returned as-is by the getters, so all callers of one
     * session share the same DAO objects.
     */
    private final AudioDao audioDao;
    private final CarDao carDao;
    private final LxDataEventDao lxDataEventDao;
    private final PDFDao pDFDao;
    private final PDFV2Dao pDFV2Dao;
    private final SensitiveWordDao sensitiveWordDao;
    private final SkinDao skinDao;
    private final SubjectDao subjectDao;
    private final VideoDao videoDao;
    private final VideoPlayRecordDao videoPlayRecordDao;
    private final VideoV2Dao videoV2Dao;

    /**
     * daoConfigMap must contain an entry for every DAO class used below. get returns null for a
     * missing class, and the clone call on it would then throw.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope keeps caches apart; initialising the shared config
        // directly would let two sessions see the same cached entities. With type None no cache is
        // created, so every load builds a new object.
        audioDaoConfig = daoConfigMap.get(AudioDao.class).clone();
        audioDaoConfig.initIdentityScope(type);

        carDaoConfig = daoConfigMap.get(CarDao.class).clone();
        carDaoConfig.initIdentityScope(type);

        lxDataEventDaoConfig = daoConfigMap.get(LxDataEventDao.class).clone();
        lxDataEventDaoConfig.initIdentityScope(type);

        pDFDaoConfig = daoConfigMap.get(PDFDao.class).clone();
        pDFDaoConfig.initIdentityScope(type);

        pDFV2DaoConfig = daoConfigMap.get(PDFV2Dao.class).clone();
        pDFV2DaoConfig.initIdentityScope(type);

        sensitiveWordDaoConfig = daoConfigMap.get(SensitiveWordDao.class).clone();
        sensitiveWordDaoConfig.initIdentityScope(type);

        skinDaoConfig = daoConfigMap.get(SkinDao.class).clone();
        skinDaoConfig.initIdentityScope(type);

        subjectDaoConfig = daoConfigMap.get(SubjectDao.class).clone();
        subjectDaoConfig.initIdentityScope(type);

        videoDaoConfig = daoConfigMap.get(VideoDao.class).clone();
        videoDaoConfig.initIdentityScope(type);

        videoPlayRecordDaoConfig = daoConfigMap.get(VideoPlayRecordDao.class).clone();
        videoPlayRecordDaoConfig.initIdentityScope(type);

        videoV2DaoConfig = daoConfigMap.get(VideoV2Dao.class).clone();
        videoV2DaoConfig.initIdentityScope(type);

        // The configs must be fully set up before this point, because each DAO takes its identity
        // scope from the config passed in.
        audioDao = new AudioDao(audioDaoConfig, this);
        carDao = new CarDao(carDaoConfig, this);
        lxDataEventDao = new LxDataEventDao(lxDataEventDaoConfig, this);
        pDFDao = new PDFDao(pDFDaoConfig, this);
        pDFV2Dao = new PDFV2Dao(pDFV2DaoConfig, this);
        sensitiveWordDao = new SensitiveWordDao(sensitiveWordDaoConfig, this);
        skinDao = new SkinDao(skinDaoConfig, this);
        subjectDao = new SubjectDao(subjectDaoConfig, this);
        videoDao = new VideoDao(videoDaoConfig, this);
        videoPlayRecordDao = new VideoPlayRecordDao(videoPlayRecordDaoConfig, this);
        videoV2Dao = new VideoV2Dao(videoV2DaoConfig, this);

        // Maps the entity class to its DAO, so session calls such as insert(entity) or
        // load(Car.class, key) find the right DAO.
        registerDao(Audio.class, audioDao);
        registerDao(Car.class, carDao);
        registerDao(LxDataEvent.class, lxDataEventDao);
        registerDao(PDF.class, pDFDao);
        registerDao(PDFV2.class, pDFV2Dao);
        registerDao(SensitiveWord.class, sensitiveWordDao);
        registerDao(Skin.class, skinDao);
        registerDao(Subject.class, subjectDao);
        registerDao(Video.class, videoDao);
        registerDao(VideoPlayRecord.class, videoPlayRecordDao);
        registerDao(VideoV2.class, videoV2Dao);
    }
    
    /**
     * Drops every cached entity from all eleven scopes. Objects already handed out stay usable,
     * but later loads of the same key return fresh instances.
     */
    public void clear() {
        audioDaoConfig.clearIdentityScope();
        carDaoConfig.clearIdentityScope();
        lxDataEventDaoConfig.clearIdentityScope();
        pDFDaoConfig.clearIdentityScope();
        pDFV2DaoConfig.clearIdentityScope();
        sensitiveWordDaoConfig.clearIdentityScope();
        skinDaoConfig.clearIdentityScope();
        subjectDaoConfig.clearIdentityScope();
        videoDaoConfig.clearIdentityScope();
        videoPlayRecordDaoConfig.clearIdentityScope();
        videoV2DaoConfig.clearIdentityScope();
    }

    public AudioDao getAudioDao() {
        return audioDao;
    }

    public CarDao getCarDao() {
        return carDao;
    }

    public LxDataEventDao getLxDataEventDao() {
        return lxDataEventDao;
    }

    public PDFDao getPDFDao() {
        return pDFDao;
    }

    public PDFV2Dao getPDFV2Dao() {
        return pDFV2Dao;
    }

    public SensitiveWordDao getSensitiveWordDao() {
        return sensitiveWordDao;
    }

    public SkinDao getSkinDao() {
        return skinDao;
    }

    public SubjectDao getSubjectDao() {
        return subjectDao;
    }

    public VideoDao getVideoDao() {
        return videoDao;
    }

    public VideoPlayRecordDao getVideoPlayRecordDao() {
        return videoPlayRecordDao;
    }

    public VideoV2Dao getVideoV2Dao() {
        return videoV2Dao;
    }

}
